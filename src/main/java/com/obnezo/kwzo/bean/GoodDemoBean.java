/*
 * Declares an empty public class with no fields or methods.
 */
package com.obnezo.kwzo.bean;

public class GoodDemoBean
{
}
