package com.belrozo.game.core.net.client;

/**
 * 网络客户端
 */
public class NetClient {

    private static class SingletonHolder {
        private static final NetClient INSTANCE = new NetClient();
    }

    private NetClient() {
    }

    public static NetClient getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
