// Stand-in for the school's backend (not available): one handler of the loopback HTTP stand-in.
package stub.backend;

public interface Endpoint {
    Reply handle(Call c) throws Exception;
}
