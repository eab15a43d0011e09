// Stand-in for the ksoap2-android library (not served here): a named SOAP element with ordered properties.
package org.ksoap2.serialization;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<Map.Entry<String, Object>> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new AbstractMap.SimpleEntry<>(name, value));
        return this;
    }

    List<Map.Entry<String, Object>> properties() {
        return properties;
    }

    /**
     * A null value gives null in this stub, while ksoap2 calls toString on the value and so
     * throws.
     */
    public String getPropertyAsString(int index) {
        Object value = properties.get(index).getValue();
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (Map.Entry<String, Object> p : properties) {
            sb.append(p.getKey()).append('=').append(p.getValue()).append("; ");
        }
        return sb.append('}').toString();
    }
}
