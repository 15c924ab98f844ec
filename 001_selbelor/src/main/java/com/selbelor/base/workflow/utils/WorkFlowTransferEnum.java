package com.selbelor.base.workflow.utils;

/**
 * Process variables that the work order transfer reads.
 */
public enum WorkFlowTransferEnum {
    /** The class of the WorFlowTransferListener bean that carries out a transfer of the process's tasks. */
    WorkFlowTransferClass("workFlowTransferClass");

    private final String name;

    WorkFlowTransferEnum(String name) {
        this.name = name;
    }

    /**
     * getName() gives the variable key "workFlowTransferClass"; name() gives the constant name
     * instead.
     */
    public String getName() {
        return name;
    }
}
