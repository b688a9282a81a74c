/*
 * Registers this bank connector's settings with the framework. baseConfigInit and metaDataInit set
 * the transport defaults and the bank's identity, and getBankLoginBanksConfig declares the three
 * login fields a user fills in. getBizImplClasses lists the service classes for balance, detail
 * and payment calls. The remaining hooks give the detail side one sequence-ID creator, a business
 * property config, multi-currency support and the fields that make a detail record unique.
 */
package kd.ebg.aqap.banks.ocbc.dc;

import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ocbc.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.ocbc.dc.services.balance.Srv015AccountHisBalance;
import kd.ebg.aqap.banks.ocbc.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.ocbc.dc.services.detail.HisDetailImpl;
import kd.ebg.aqap.banks.ocbc.dc.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ocbc.dc.services.payment.company.CompanyPaymentQueryImpl;
import kd.ebg.aqap.banks.ocbc.dc.services.payment.company.PaymentImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class OcbcDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Version identifier passed to setBankVersionID. YHIDKHID, KHBH and YHID are also the keys of
     * the login entries built below, so renaming one changes the key the entry is stored under.
     */
    private static final String BANK_VERSION_ID = "OCBC_DC";
    public static final String YHIDKHID = "YHIDKHID";
    public static final String KHBH = "KHBH";
    public static final String YHID = "YHID";
    public static final String p12Cert = "p12_cert";
    public static final String certPin = "certPin";


    @Override
    public void baseConfigInit() {
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        // Bank name and description load the same resource key, OcbcDcMetaDataImpl_0, so editing
        // that one resource changes both.
        this.setBankName(ResManager.loadKDString("华侨永亨银行", "OcbcDcMetaDataImpl_0", "ebg-aqap-banks-ocbc-dc", new Object[0]));
        this.setBankVersionID(BANK_VERSION_ID);
        this.setBankShortName("OCBC");
        this.setBankVersionName(ResManager.loadKDString("华侨银行（中国大陆）直联版", "OcbcDcMetaDataImpl_1", "ebg-aqap-banks-ocbc-dc", new Object[0]));
        this.setDescription(ResManager.loadKDString("华侨永亨银行","OcbcDcMetaDataImpl_0", "ebg-aqap-banks-ocbc-dc", new Object[0]));

        // An explicitly empty key-name list is set, not left unset.
        this.setKeyNames(Lists.newArrayList());

    }
    

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // All three entries share one pattern: a constant key, a translated label, the same
        // translated hint, an empty string and two false flags. A new field added here should
        // follow the same argument order.
        return Lists.newArrayList(

                BankLoginConfigUtil.getMlBankLoginConfig(YHIDKHID,
                        new MultiLangEnumBridge("渠道客户端用户ID。","OcbcDcMetaDataImpl_5","ebg-aqap-banks-ocbc-dc"),
                        new MultiLangEnumBridge("银行提供","OcbcDcMetaDataImpl_6","ebg-aqap-banks-ocbc-dc"), "", false,
                        false),
                BankLoginConfigUtil.getMlBankLoginConfig(KHBH,
                        new MultiLangEnumBridge("企业客户号","OcbcDcMetaDataImpl_7","ebg-aqap-banks-ocbc-dc"),
                        new MultiLangEnumBridge("银行提供","OcbcDcMetaDataImpl_6","ebg-aqap-banks-ocbc-dc"), "", false,
                        false),
                BankLoginConfigUtil.getMlBankLoginConfig(YHID,
                        new MultiLangEnumBridge("用户登录ID","OcbcDcMetaDataImpl_8","ebg-aqap-banks-ocbc-dc"),
                        new MultiLangEnumBridge("银行提供","OcbcDcMetaDataImpl_6","ebg-aqap-banks-ocbc-dc"), "", false,
                        false)
        );


    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // A service class must appear in this list for this collector to register it;
        // Srv015AccountHisBalance is listed alongside the current-day and history detail services.
        return Lists.newArrayList(
                BalanceImpl.class,
                DetailImpl.class,
                HisDetailImpl.class,
                PaymentImpl.class,
                PretreatmentImpl.class,
                CompanyPaymentQueryImpl.class,
                Srv015AccountHisBalance.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {


        // No batch sequence-ID creator is registered; the list is empty rather than null.
        return Lists.newArrayList();

    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // BankDetailSeqIdCreator, from this package, is the only detail sequence-ID creator
        // returned.
        return Lists.newArrayList(
                BankDetailSeqIdCreator.class
        );

    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is created on every call; nothing is cached here.
        return new BankBusinessConfig();
    }


    @Override
    public boolean isDetailSupportMultiCurrency() {
        return true;
    }

    @Override
    public Map<String, String> getDetailUniqueRule() {
        // LinkedHashMap keeps insertion order, so the keys come out as accNo, JYRQ, JYSJ, JYPZ,
        // and all four are typed as strings. JYRQ and JYSJ are the same element names the detail
        // parsers read the transaction date and time from.
        Map<String, String> result = new LinkedHashMap<String, String>(16);
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("JYRQ", DetailUniqueTypeEnum.STRING.getType());
        result.put("JYSJ", DetailUniqueTypeEnum.STRING.getType());

        result.put("JYPZ", DetailUniqueTypeEnum.STRING.getType());

        return result;
    }
}
