package com.dh.star.Entity;

public class GetCopyRightUrlResult
{
	private String clienttype;
	private DataEntity data;
	private String signature;
	private String apptype;
	private int version;
	private int timestamp;

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public String getClienttype() {
		return clienttype;
	}

	public DataEntity getData() {
		return data;
	}

	public String getSignature() {
		return signature;
	}

	public String getApptype() {
		return apptype;
	}

	public int getVersion() {
		return version;
	}

	public int getTimestamp() {
		return timestamp;
	}

	/**
	 * DataEntity is a non-static inner class, so code elsewhere can only create one through an
	 * enclosing instance, as in outer.new DataEntity().
	 */
	public class DataEntity
	{
		private UserdataEntity userdata;
		/**
		 * success and session are ints, so when never set they read as 0 rather than null.
		 */
		private int success;
		private int session;
		private String msg;

		public void setUserdata(UserdataEntity userdata) {
			this.userdata = userdata;
		}

		public void setSuccess(int success) {
			this.success = success;
		}

		public void setSession(int session) {
			this.session = session;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public UserdataEntity getUserdata() {
			return userdata;
		}

		public int getSuccess() {
			return success;
		}

		public int getSession() {
			return session;
		}

		public String getMsg() {
			return msg;
		}

		/**
		 * UserdataEntity is also non-static and nested in DataEntity, so creating one needs a
		 * DataEntity instance.
		 */
		public class UserdataEntity
		{
			private String url;
			private int copyrightid;
			private String userid;

			public void setUrl(String url) {
				this.url = url;
			}

			public void setCopyrightid(int copyrightid) {
				this.copyrightid = copyrightid;
			}

			public void setUserid(String userid) {
				this.userid = userid;
			}

			public String getUrl() {
				return url;
			}

			public int getCopyrightid() {
				return copyrightid;
			}

			public String getUserid() {
				return userid;
			}
		}
	}
}
