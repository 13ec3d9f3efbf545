package com.peldeto.component.rc.bean;

/**
 * Body of a remote control command: the PIN and, for door, light, horn and air conditioner,
 * the operation code ("1" lock or AC on, "0" unlock or AC off, "30" lights, "2" horn).
 */
public class RcCommand {
    private String pin;
    private String operation;

    /**
     * For commands with no operation code; operation stays null.
     */
    public RcCommand(String pin) {
        this.pin = pin;
    }

    public RcCommand(String pin, String operation) {
        this.pin = pin;
        this.operation = operation;
    }

    public String getPin() {
        return pin;
    }
}
