package com.rsung.dhbplugin.net;

public interface NetworkListener {
    void networkSuccess(int requestCode, Object o);

    void networkFailure(int requestCode, Object o);
}
