/*
 * Turns following and unfollowing an artist into social service relation requests. followArtist
 * stores the child-request flag in a field and then builds the request. createRelationsRequest
 * reads that field, takes the device id and type from account credential storage, and wraps one
 * FOLLOWS relation from createRelation in a list. The built request goes to the Rx controller's
 * addRelation or removeRelation, whose Observable is returned unchanged.
 */
package com.amazon.mp3.social;

import android.content.Context;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.music.social.model.Relation;
import com.amazon.music.social.model.RelationsInputRequest;
import com.amazon.music.social.model.RelationshipEntity;
import com.amazon.music.social.rx.RxSocialServiceController;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MusicRelationshipProviderImpl implements MusicRelationshipProvider {
  private final Context context;
  private final RxSocialServiceController rxSocialServiceController;
  /**
   * Written only by followArtist and read by createRelationsRequest, so unFollowArtist sends the
   * value last stored, or false if followArtist has never run.
   */
  private boolean isChildRequest;

  public MusicRelationshipProviderImpl(final Context context, final RxSocialServiceController rxSocialServiceController) {
    this.context = context;
    this.rxSocialServiceController = rxSocialServiceController;
  }

  @Override
  public Observable<Void> followArtist(final String artistAsin, final boolean isChildRequest) {
    // This must happen before createRelationsRequest runs, because the builder reads this field,
    // not a parameter.
    this.isChildRequest = isChildRequest;
    return rxSocialServiceController.addRelation(createRelationsRequest(RelationshipEntity.ObjectType.ARTIST, artistAsin));
  }

  @Override
  public Observable<Void> unFollowArtist(final String artistAsin) {
    return rxSocialServiceController.removeRelation(createRelationsRequest(RelationshipEntity.ObjectType.ARTIST, artistAsin));
  }

  public RelationsInputRequest createRelationsRequest(final RelationshipEntity.ObjectType targetObjectType, final String targetObjectId) {
    AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
    List<Relation> relationsList = new ArrayList<>();
    relationsList.add(createRelation(targetObjectType, targetObjectId));
    return RelationsInputRequest.builder()
      .deviceId(accountCredentialStorage.getDeviceId())
      .deviceType(accountCredentialStorage.getDeviceType())
      .isChildRequest(isChildRequest)
      .relations(relationsList)
      .build();
  }

  public Relation createRelation(final RelationshipEntity.ObjectType targetObjectType, final String targetObjectId) {
    return Relation.createBuilder(Relation.EdgeType.FOLLOWS, new RelationshipEntity(targetObjectId, targetObjectType)).build();
  }
}
