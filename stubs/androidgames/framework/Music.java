package androidgames.framework;

/**
 * Stand-in for the game framework's music: a sound that plays, stops and is released.
 */
public interface Music {

	public void play();

	public void stop();

	public boolean isPlaying();

	public void dispose();
}
