/*
 * Holds no fields or methods, as the class body is empty.
 */
package com.daltabex.widget;

public final class WidgetResources 
{
}
