/*
 * Image view for the promo dialog that downloads its picture in the background through
 * ImageDownloadTask.
 */
package com.tortania.mediaplayer;

import android.content.Context;
import android.widget.ImageView;

class RemoteImageView extends ImageView 
{
  final CrossPromoDialog owner;
  ImageView imageView = null;
  
  public RemoteImageView(CrossPromoDialog crossPromoDialog, Context context)
  {
    super(context);
    
    this.owner = crossPromoDialog;
    // ImageDownloadTask sets the drawable through this self-reference.
    imageView = this;
  }
  
  public void loadImage(String imageUrl) 
  {
    // Each call starts a new task, and its result reaches the owner's callback.
    new ImageDownloadTask (this).execute (imageUrl);
  }
}
