package androidgames.framework;

/**
 * Stand-in for the game framework's audio: the app only keeps one, so it has no members.
 */
public interface Audio {
}
