/*
 * Declares an empty public class with no fields or methods.
 */
package com.here.hereautomobilecompanion.controller.route;

public class RouteController {
}
