/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.belteren.util.ui;

public class BubbleRelativeLayout  {

}
