/*
 * Part of the backend stand-in (see Backend): one class per area of the app's backend, named
 * <Area>Endpoints in this package, registers the calls of that area. Backend.start() finds and
 * registers every such class, so a new area needs no edit of any other file.
 */
package stub.backend;

public interface Endpoints {

    /** Registers this area's calls, e.g. routes.post("initToken", call -> ...). */
    void register(Routes routes);

    /** One call: computes the reply from the request and the state. */
    interface Handler {
        Reply handle(Call call) throws Exception;
    }
}
