/* Visit counts of the user's profile. */
package com.dalbetix.bean;

/**
 * Carries two int visit counters, addVisitCount and visitCount, as the payload type of BaseBean.
 */
public class VisitorBean extends BaseBean<VisitorBean.DataDTO> {

    public static class DataDTO {
        /**
         * Both counters are ints, so an unset one reads as 0.
         */
        private int addVisitCount;
        private int visitCount;

        public int getAddVisitCount() {
            return addVisitCount;
        }

        public void setAddVisitCount(int addVisitCount) {
            this.addVisitCount = addVisitCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }
    }
}
