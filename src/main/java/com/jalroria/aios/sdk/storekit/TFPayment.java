package com.jalroria.aios.sdk.storekit;

public class TFPayment {
	private TFProduct product;
	private int productIdentifier;
	private Integer quantity;

	public TFPayment(final Integer quantity, final TFProduct product) {

		this.setQuantity(quantity);
		this.setProduct(product);
		this.setProductIdentifier(product.goods_id);
	}

	public TFProduct getProduct() {
		return product;
	}

	public int getProductIdentifier() {
		return productIdentifier;
	}

	public Integer getQuantity() {
		return quantity;
	}

	protected void setProduct(final TFProduct product) {
		this.product = product;
	}

	protected void setProductIdentifier(final int productIdentifier) {
		this.productIdentifier = productIdentifier;
	}

	protected void setQuantity(final Integer Q) {
		this.quantity = Q;
	}

}
