package com.google.ads;

/**
 * Stand-in for the ad library's AdRequest, which can't be had here: a request that asks for
 * nothing in particular.
 */
public class AdRequest {
}
