package com.bralelor.business.dto.metric;

/**
 * A picked node of the server tree: a server, a cluster or a cluster role, by type and id.
 */
public class FilterBox {
    /**
     * The type says which kind of node the id refers to. The id alone is ambiguous.
     */
    private TreeType type;
    private Long id;

    public TreeType getType() {
        return type;
    }

    public void setType(TreeType type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
