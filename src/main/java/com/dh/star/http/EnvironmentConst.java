package com.dh.star.http;

/**
 * Environment settings
 * <p>
 * Create a constant in this class, make the API, path and other request parameters by return
 * depending on the environment
 */
public abstract class EnvironmentConst {
    // <------------------------------ Switch Setting ------------------------------->
    public static Environment environment = Environment.DEV; // Set the current environment
    // <------------------------------ Enum Interface ------------------------------->

    /**
     * Environment enumeration
     */
    public enum Environment {
        INNER, DEV, DEBUG, PRODUCT
    }

}
