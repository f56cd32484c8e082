/*
 * Stand-in for the Egret runtime's player interface: only the bridge callback type that
 * MainActivity registers under each name.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
