/*
 * A detail row's sequence id: the fields that getDetailUniqueRule names, in order, joined by _.
 */
package kd.ebg.aqap.banks.ocbc.dc;

import java.util.StringJoiner;

import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;

import org.json.JSONObject;

public class BankDetailSeqIdCreator implements IBankDetailSeqIDCreator {

    @Override
    public String createSeqID(DetailInfo detail) {
        // The row's JSON map supplies every unique-rule field except accNo; optString still gives
        // a field the row lacks its own slot, so the number of parts stays fixed.
        JSONObject row = new JSONObject(detail.getJsonMap());
        StringJoiner seqId = new StringJoiner("_");
        // The parts follow the rule map's key order; the meta test expects accNo, JYRQ, JYSJ,
        // JYPZ, which gives ids such as 6010001_20261203_140000_V0004.
        for (String field : new OcbcDcMetaDataImpl().getDetailUniqueRule().keySet()) {
            seqId.add("accNo".equals(field) ? detail.getAccNo() : row.optString(field));
        }
        return seqId.toString();
    }
}
