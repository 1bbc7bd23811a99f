// Stand-in for the Alipay share SDK's SendMessageToZFB.
package com.alipay.share.sdk.openapi;

/**
 * Shares a message through Alipay.
 */
public final class SendMessageToZFB {

    private SendMessageToZFB() {
    }

    public static class Req {
        public String transaction;
        public APMediaMessage message;
        public int scene;
    }
}
