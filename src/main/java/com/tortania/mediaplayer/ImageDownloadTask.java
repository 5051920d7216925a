package com.tortania.mediaplayer;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image off the UI thread and reports the result to the owning dialog's callback.
 */
class ImageDownloadTask extends AsyncTask<String, Void, Drawable> 
{
  final RemoteImageView owner;
  
  ImageDownloadTask (RemoteImageView remoteImageView)
  {
    this.owner = remoteImageView;
  }
  
  private Drawable downloadDrawable(String url) throws IOException 
  {
    // conexión para obtener el InputStream
    URL urlConnection = new URL(url);
    InputStream input = urlConnection.openStream();
    
    // Decodificar al objeto Drawable
    try
    {
      return Drawable.createFromStream(input, "");
    }
    finally
    {
      input.close();
    }
  }
  
  protected Drawable download(String... params) 
  {
    // Aquí se produce el trabajo principal.
    // Este método corre en un thread distinto del de la UI.
    Drawable content = null;
    
    try 
    {
      // Only the first URL is used. Any error, including a malformed URL, yields null and
      // therefore onFailure.
      content = downloadDrawable(params[0]);
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    } 
    
    return content;
  }
  
  // Cuando se completa la tarea se llama a este método
  // Usado para actualizar la UI
  protected void onImageLoaded(Drawable content) 
  { 
    // Null means the download or decoding failed. With no callback set, the result is dropped,
    // though a loaded image is still shown.
    if (content != null) 
    {
      this.owner.imageView.setImageDrawable(content);
      this.owner.owner.setImageLoaded(true);
      if (this.owner.owner.callback != null) 
      {
        this.owner.owner.callback.onSuccess();
      }
    }
    else 
    {
      if (this.owner.owner.callback != null) 
      {
        this.owner.owner.callback.onFailure();
      }
    }
  }
  
  @Override
  protected Drawable doInBackground (String... params)
  {
    // Runs on a background thread, so no views are touched here.
    return download (params);
  }
  
  @Override
  protected void onPostExecute (Drawable result)
  {
    // Runs on the UI thread, so the image view and dialog may be updated.
    onImageLoaded (result);
  }
}
