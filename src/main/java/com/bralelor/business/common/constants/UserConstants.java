/*
 * Enums for user types, statuses and roles; types and roles each pair a string with an index from
 * 1 to 3.
 */
package com.bralelor.business.common.constants;

public class UserConstants {

    public enum UserType {
        admin(1, "admin"), organize(2, "org"), user(3, "user");

        private final int index;
        private final String name;

        UserType(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Returns the stored string, which for organize is "org" rather than the constant name.
         */
        public String getName() {
            return name;
        }
    }

    public enum UserStatus {
        active, inactive
    }

    public enum UserRoles {
        admin("admin", 1), orgadmin("orgAdmin", 2), user("user", 3);

        private final String id;
        private final int index;

        UserRoles(String id, int index) {
            this.id = id;
            this.index = index;
        }

        public String getId() {
            return id;
        }

        /**
         * Matches on index and returns the role's id, so 2 gives "orgAdmin"; a null index or no
         * match gives null.
         */
        public static String getIdByIndex(Integer index) {
            for (UserRoles role : values()) {
                if (index != null && role.index == index) {
                    return role.id;
                }
            }
            return null;
        }
    }
}
