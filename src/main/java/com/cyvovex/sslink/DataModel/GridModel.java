/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.cyvovex.sslink.DataModel;

public class GridModel {
}
