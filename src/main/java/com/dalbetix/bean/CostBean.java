/* Reply of sending a gift: the gold left. */
package com.dalbetix.bean;

/**
 * Types the BaseBean payload as a DataDTO that wraps a single ResultDTO, so the gold count is read
 * as getData().getResult().getGold(); a null at either level must be checked before reaching the
 * int.
 */
public class CostBean extends BaseBean<CostBean.DataDTO> {

    public static class DataDTO {
        private ResultDTO result;

        public ResultDTO getResult() {
            return result;
        }

        public void setResult(ResultDTO result) {
            this.result = result;
        }

        public static class ResultDTO {
            private int gold;

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }
        }
    }
}
