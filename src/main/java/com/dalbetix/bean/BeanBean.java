/* Reply of the phone / e-mail checks: code 0 known, -1 not registered; no payload is read. */
package com.dalbetix.bean;

public class BeanBean extends BaseBean<Object> {
}
