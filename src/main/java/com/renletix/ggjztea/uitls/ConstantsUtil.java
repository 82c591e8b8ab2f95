/*
 * String constants used as keys, so code that writes a value and code that reads it share one
 * spelling.
 */
package com.renletix.ggjztea.uitls;

public class ConstantsUtil {

    public static final String BUNDLE_USER = "bundle_user";
    public static final String BUNDLE_NODE= "bundle_node";
    public static final String BUNDLE_TEST_QUESTION ="bundle_test_question";
}
