package com.viksaa.sssplash.lib.model;

/**
 * Stand-in for the AwesomeSplash library's configuration (no registry here serves it). The app
 * sets nothing on it, so it holds nothing.
 */
public class ConfigSplash {
}
