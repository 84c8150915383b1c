/*
 * Names the two directions a slide can take: left or right.
 */
package tv.galsania.edu.art.widget;

enum SlideDirection
{
  DIRECTION_LEFT, DIRECTION_RIGHT;
}
