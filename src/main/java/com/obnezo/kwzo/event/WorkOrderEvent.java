/*
 * Declares no fields, constructors or methods; only the implicit default constructor exists.
 */
package com.obnezo.kwzo.event;

public class WorkOrderEvent {
}
