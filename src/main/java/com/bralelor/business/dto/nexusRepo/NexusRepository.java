/*
 * One repository's name and the URI where its content can be reached; both are plain strings, null
 * until set.
 */
package com.bralelor.business.dto.nexusRepo;

public class NexusRepository {
    private String name;
    private String contentResourceURI;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentResourceURI() {
        return contentResourceURI;
    }

    public void setContentResourceURI(String contentResourceURI) {
        this.contentResourceURI = contentResourceURI;
    }
}
