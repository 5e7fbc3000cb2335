/*
 * Fixed strings for the mind-map view: the node expand and collapse states and the layout template
 * name.
 */
package com.bralelor.business.common.constants;

public class KityMinderConstants {

    /**
     * OPEN maps to "expand" and DOWN to "collapse"; getValue gives that string, not the constant
     * name.
     */
    public enum Switch {
        OPEN("expand"), DOWN("collapse");

        private final String value;

        Switch(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Template {
        right("right");

        private final String value;

        Template(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
