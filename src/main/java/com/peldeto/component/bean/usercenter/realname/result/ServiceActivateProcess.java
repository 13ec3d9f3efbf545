package com.peldeto.component.bean.usercenter.realname.result;

/**
 * One step of the activation progress (queryActivationProcess): its title, description and state.
 */
public class ServiceActivateProcess {
    private String title;
    private String description;
    /**
     * The state is a raw string; this class gives its values no meaning.
     */
    private String status;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
