/*
 * Holds six dashboard counts as int fields with plain getters and setters that do no checks. Any
 * count that is never set reads as 0, and the class is Serializable.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

public class DashBoardStatisticalBean implements Serializable{
	 private int my_latest_reservation;// 我最新的预定房
	  private int waiting_reservation;// 等待确认的预定房
	  private int unpaid_orders;// 待签约
	  private int unpaid_bills;// 欠租单
	  private int not_pushed_month_bills;// 欠账单
	  private int expiring_contract ;// 过期检测合同
	/**
	 * Each getter returns the stored value unchanged, and each setter accepts any int, negatives
	 * included.
	 */
	public  int  getMy_latest_reservation()
	  {
		  return my_latest_reservation ;
	  }
	public void setMy_latest_reservation(int  my_latest_reservation){
		this.my_latest_reservation=my_latest_reservation;
	}
	public int getWaiting_reservation(){
		  return waiting_reservation;
	}
	public void setWaiting_reservation(int  waiting_reservation){
		  this.waiting_reservation=waiting_reservation;  
	}
	public int getUnpaid_orders()
	{
		   return unpaid_orders;
	}
	public void setUnpaid_orders(int  unpaid_orders){
		  this.unpaid_orders=unpaid_orders;   
	}
	public int  getUnpaid_bills(){
		  return unpaid_bills;   
	}
	public void  setUnpaid_bills(int  unpaid_bills)
	{
		  this.unpaid_bills=unpaid_bills;
	}
	public int  getNot_pushed_month_bills()
	{
		   return not_pushed_month_bills;
	}
	public void setNot_pushed_month_bills(int not_pushed_month_bills){
		this.not_pushed_month_bills=not_pushed_month_bills;
	}
	public int getExpiring_contract(){
		return expiring_contract;  
	}
	public void setExpiring_contract(int  expiring_contract){
		  this.expiring_contract=expiring_contract;   
	}
}
