/*
 * Two difficulty levels the LevelConfig factories use to pick counts, limits and paths.
 */
package ad.splash;

public enum Difficulty {
    EASY, HARD
}
