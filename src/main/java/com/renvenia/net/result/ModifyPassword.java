package com.renvenia.net.result;

/**
 * The data of the simple action results (password, user, feedback, binding, logout): a message to show.
 */
public class ModifyPassword {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ModifyPassword{" +
                "message='" + message + '\'' +
                '}';
    }
}
