/*
 * Wraps a list of NexusRepository under a data field; toString prints that list through the list's
 * own toString.
 */
package com.bralelor.business.dto.nexusRepo;

import java.util.List;

public class NexusRepositories {
    private List<NexusRepository> data;

    public List<NexusRepository> getData() {
        return data;
    }

    public void setData(List<NexusRepository> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NexusRepositories [data=" + data + "]";
    }
}
