/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.calvirio.acefast;

public class DataBindingTriggerClass {
}
