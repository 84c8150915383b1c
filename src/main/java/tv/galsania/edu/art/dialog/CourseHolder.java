package tv.galsania.edu.art.dialog;

/**
 * Kept by the course player for its pay dialogs; the player creates it and reads nothing from it.
 */
public class CourseHolder {
}
