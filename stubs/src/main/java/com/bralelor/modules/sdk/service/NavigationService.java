package com.bralelor.modules.sdk.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the navigation service of the platform SDK, which no registry serves. It reads the
 * entries of each path from navigation.json and keeps those whose userTypes hold the user's type.
 */
@Service
public class NavigationService {
    private final Map<String, List<Map<String, Object>>> navigation;

    public NavigationService() throws IOException {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("navigation.json")) {
            navigation = new ObjectMapper().readValue(in, new TypeReference<Map<String, List<Map<String, Object>>>>() {
            });
        }
    }

    public List<Map<String, Object>> getNavigation(String path, Integer userType) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> entry : navigation.getOrDefault(path, Collections.emptyList())) {
            if (((List<?>) entry.get("userTypes")).contains(userType)) {
                result.add(entry);
            }
        }
        return result;
    }
}
