// Stand-in for the engine's Android configuration: the stand-in backend has nothing to configure.
package com.badlogic.gdx.backends.android;

/**
 * Carries none of the fields, such as useAccelerometer, that libGDX's configuration class has.
 */
public class AndroidApplicationConfiguration {
}
