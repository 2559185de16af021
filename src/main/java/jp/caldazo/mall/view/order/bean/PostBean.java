/*
 * Logistics data in three nested levels: PostBean holds the carrier fields and one
 * LogisticsTracesBean, which holds the list of TracesBean entries. To reach the traces a reader
 * calls getLogisticsTraces().getTraces(). Either step can return null when its field was never
 * set.
 */
package jp.caldazo.mall.view.order.bean;

import java.util.List;

/**
 * Logistics of an order: carrier, tracking number and the traces, newest first. The traces come
 * wrapped in an object: {"logisticsTraces":{"traces":[...]}}.
 */
public class PostBean {
    private String logisticCode;
    private String logisticsName;
    private String logisticsTel;
    /**
     * An object, not a list, matching the wrapped shape. A bare traces array would not fit this
     * field.
     */
    private LogisticsTracesBean logisticsTraces;

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsTel() {
        return logisticsTel;
    }

    public void setLogisticsTel(String logisticsTel) {
        this.logisticsTel = logisticsTel;
    }

    public LogisticsTracesBean getLogisticsTraces() {
        return logisticsTraces;
    }

    public void setLogisticsTraces(LogisticsTracesBean logisticsTraces) {
        this.logisticsTraces = logisticsTraces;
    }

    public static class LogisticsTracesBean {
        private List<TracesBean> traces;

        public List<TracesBean> getTraces() {
            return traces;
        }

        public void setTraces(List<TracesBean> traces) {
            this.traces = traces;
        }

        public static class TracesBean {
            /**
             * One trace: its text and its time, both kept as text with no parsing.
             */
            private String acceptStation;
            private String acceptTime;

            public String getAcceptStation() {
                return acceptStation;
            }

            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }
        }
    }
}
