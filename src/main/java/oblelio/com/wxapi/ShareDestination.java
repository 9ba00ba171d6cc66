/*
 * Pairs each share target with its scene code, WeChat 0 and Moment 1, read through getScene.
 */
package oblelio.com.wxapi;

/**
 * The scene value is passed to the webpage share. The mini-program share does not use it.
 */
public enum ShareDestination {
    WeChat(0), Moment(1);
    int scene;

    ShareDestination(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
