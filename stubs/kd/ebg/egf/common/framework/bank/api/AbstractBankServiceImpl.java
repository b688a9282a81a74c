/* Framework stand-in: the host's run of a service: configFactory, pack, post, parse. */
package kd.ebg.egf.common.framework.bank.api;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractBankServiceImpl<Q, R> implements IBankService {
    public abstract String pack(Q request);

    public abstract R parse(Q request, String response);

    public abstract String getBizCode();

    public String getBizDesc() {
        return "";
    }

    public String getDeveloper() {
        return "";
    }

    public abstract void configFactory(ConnectionFactory factory);

    public R doBiz(Q request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.send(pack(request)));
    }
}
