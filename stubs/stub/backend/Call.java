// Stand-in for the school's backend (not available): one request as an endpoint of the loopback stand-in sees it.
package stub.backend;

import java.util.Map;

public class Call {
    public final String method;
    public final String path;
    public final BackendServer server;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    Call(BackendServer server, String method, String path, Map<String, String> params, Map<String, String> headers) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
    }

    /** query (or form) parameter, null if absent */
    public String param(String name) {
        return params.get(name);
    }

    /** integer parameter; 0 if absent or empty */
    public int intParam(String name) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    /** request header (case-insensitive name), null if absent */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }
}
