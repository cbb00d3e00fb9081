/*
 * Stand-in for the ad SDK, which no registry here serves: just the members the app calls.
 * There is no ad network behind it, so it has no ad to give.
 */
package com.anythink.core.api;

/** What the listeners get about an ad that showed. */
public class ATAdInfo {
}
