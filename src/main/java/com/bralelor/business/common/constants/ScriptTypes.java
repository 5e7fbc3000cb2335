/*
 * Looks up the script languages of a platform by its enum name, ignoring case.
 */
package com.bralelor.business.common.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The script types each platform can run.
 */
public enum ScriptTypes {
    Linux("Shell", "Python", "Perl"),
    Windows("Bat", "PowerShell", "Python"),
    AIX("Shell", "Perl");

    private final List<String> types;

    ScriptTypes(String... types) {
        this.types = Arrays.asList(types);
    }

    /**
     * Returns a new list on each call, so a caller may change it without touching the enum; "aix"
     * gives [Shell, Perl], and an unknown or null platform gives an empty list.
     */
    public static List<String> getScriptTypeList(String platform) {
        for (ScriptTypes scriptTypes : values()) {
            if (scriptTypes.name().equalsIgnoreCase(platform)) {
                return new ArrayList<>(scriptTypes.types);
            }
        }
        return new ArrayList<>();
    }
}
