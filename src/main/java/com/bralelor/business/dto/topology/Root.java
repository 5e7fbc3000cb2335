package com.bralelor.business.dto.topology;

/**
 * The whole topology mind map: its layout template, its theme and the root node.
 */
public class Root {
    /**
     * No setters: everything comes through the constructor.
     */
    private String template;
    private String theme;
    private Children root;

    public Root(String template, String theme, Children root) {
        this.template = template;
        this.theme = theme;
        this.root = root;
    }

    public String getTemplate() {
        return template;
    }

    public String getTheme() {
        return theme;
    }

    public Children getRoot() {
        return root;
    }
}
