/* Local services (stand-in for the app's backend servers, see LocalServices): which handler answers a request. */
package localservices;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Routes {

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private final Map<String, Handler> coral = new LinkedHashMap<>();
    private final List<Object[]> paths = new ArrayList<>();
    private final Map<String, Handler> graphql = new LinkedHashMap<>();
    private static final Pattern GRAPHQL_NAME = Pattern.compile("\\s*(?:query|mutation)\\s+(\\w+)");

    /**
     * A Coral operation, by its x-amz-target: "Operation" alone, "Service.Operation" where two
     * services share an operation's name, or the whole target where two packages of one service do.
     */
    public void coral(String target, Handler handler) {
        coral.put(target, handler);
    }

    /**
     * A GraphQL operation, by its name (the x-apollo-operation-name header Apollo's clients send, else the name a
     * JSON body's query gives: "query Name {...}").
     */
    public void graphql(String operation, Handler handler) {
        graphql.put(operation, handler);
    }

    /** Requests whose path starts with the prefix (method "*" for any), longest prefix first. */
    public void path(String method, String prefix, Handler handler) {
        paths.add(new Object[]{method, prefix, handler});
        paths.sort((a, b) -> ((String) b[1]).length() - ((String) a[1]).length());
    }

    Response dispatch(Request request) throws Exception {
        String target = request.target();
        if (target != null) {
            String[] parts = target.split("\\.");
            String operation = parts[parts.length - 1];
            String service = parts.length > 1 ? parts[parts.length - 2] + "." + operation : operation;
            Handler handler = coral.containsKey(target) ? coral.get(target)
                    : coral.containsKey(service) ? coral.get(service) : coral.get(operation);
            if (handler != null) {
                return handler.handle(request);
            }
            return Response.coralError(400, "com.amazon.coral.service#UnknownOperationException",
                    "No operation " + target);
        }
        Matcher name = GRAPHQL_NAME.matcher(request.body.length > 0 && request.body[0] == '{'
                ? request.json().path("query").asText() : "");
        Handler operation = graphql.get(request.headers.getOrDefault("x-apollo-operation-name",
                name.lookingAt() ? name.group(1) : ""));
        if (operation != null) {
            return operation.handle(request);
        }
        for (Object[] route : paths) {
            if ((route[0].equals("*") || route[0].equals(request.method)) && request.path.startsWith((String) route[1])) {
                return ((Handler) route[2]).handle(request);
            }
        }
        return Response.text(404, "No route for " + request);
    }
}
