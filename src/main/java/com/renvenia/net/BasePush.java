/*
 * Push message holder with a string msg_form, an int msg_directional and the message body in
 * msg_protocol.
 */
package com.renvenia.net;

/**
 * 推送消息
 */
public class BasePush {
    private String msg_form;
    private int msg_directional;
    /**
     * 消息体内容
     */
    private String msg_protocol;

    public String getMsg_form() {
        return msg_form;
    }

    public void setMsg_form(String msg_form) {
        this.msg_form = msg_form;
    }

    public int getMsg_directional() {
        return msg_directional;
    }

    public void setMsg_directional(int msg_directional) {
        this.msg_directional = msg_directional;
    }

    /**
     * getData and setData read and write msg_protocol, so no accessor carries that field's own
     * name.
     */
    public String getData() {
        return msg_protocol;
    }

    public void setData(String msg_protocol) {
        this.msg_protocol = msg_protocol;
    }
}
